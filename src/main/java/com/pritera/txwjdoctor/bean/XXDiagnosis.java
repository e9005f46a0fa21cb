package com.pritera.txwjdoctor.bean;

/**
 * A diagnosis record with every answer of the consultation table.
 */
public class XXDiagnosis {
    private CompleteDiagnosis data;

    public CompleteDiagnosis getData() {
        return data;
    }

    /** The record's fields beside those the diagnosis tab reads. */
    public static class CompleteDiagnosis extends Diagnosis.SimpleDiagnosis {
        private String dqbsyData;
        private String cjbsyData;
        private String smbxData;
        private String bcsjData;
        private String yjzcData;

        public String getDqbsyData() {
            return dqbsyData;
        }

        public String getCjbsyData() {
            return cjbsyData;
        }

        public String getSmbxData() {
            return smbxData;
        }

        public String getBcsjData() {
            return bcsjData;
        }

        public String getYjzcData() {
            return yjzcData;
        }
    }
}
