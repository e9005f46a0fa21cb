package com.pritera.txwjdoctor.bean;

import java.util.List;

/**
 * The doctor's patients as the list shows them.
 */
public class AllSick {
    private List<AllSickUser> data;

    public List<AllSickUser> getData() {
        return data;
    }

    public static class AllSickUser {
        public long id;
        public String nickName;
        public String avatar;
    }
}
