/*
 * Answer wrapper for one patient. There are no setters, so values come only from the parsed
 * answer.
 */
package com.pritera.txwjdoctor.bean;

/**
 * One patient's details.
 */
public class Sick {
    private SickUser data;

    public SickUser getData() {
        return data;
    }

    /**
     * Fields missing from the answer keep Java defaults, so the getters return null for text and 0
     * for gender and id.
     */
    public static class SickUser {
        private long id;
        private String nickName;
        private String phone;
        private int gender;
        private String birthday;
        private String avatar;

        public long getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public int getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
