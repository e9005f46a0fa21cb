package com.pritera.txwjdoctor.bean;

/**
 * A diagnosis record with every answer of the consultation table.
 */
public class XXDiagnosis {
    private CompleteDiagnosis data;

    public CompleteDiagnosis getData() {
        return data;
    }

    public static class CompleteDiagnosis {
        private long id;
        private String dqbsyData;
        private String cjbsyData;
        private String zzData;
        private String bcData;
        private String smbxData;
        private String bcsjData;
        private String yjzcData;
        private String sxhbbwt;
        private String zdjg;
        private String prescription;
        private String image;

        public long getId() {
            return id;
        }

        public String getDqbsyData() {
            return dqbsyData;
        }

        public String getCjbsyData() {
            return cjbsyData;
        }

        public String getZzData() {
            return zzData;
        }

        public String getBcData() {
            return bcData;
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

        public String getSxhbbwt() {
            return sxhbbwt;
        }

        public String getZdjg() {
            return zdjg;
        }

        public String getPrescription() {
            return prescription;
        }

        public String getImage() {
            return image;
        }
    }
}
