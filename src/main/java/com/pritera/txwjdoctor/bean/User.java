/*
 * Answer wrapper whose data is the doctor's account, read only through getters. UserActivity reads
 * stored values under the same names as several of these fields.
 */
package com.pritera.txwjdoctor.bean;

/**
 * An answer whose data is the doctor's account.
 */
public class User {
    private Account data;

    public Account getData() {
        return data;
    }

    public static class Account {
        /**
         * A long, like the stored id that HomePageActivity appends to the home page address.
         */
        private long id;
        private String nickName;
        private String phone;
        /**
         * An int; UserActivity shows the stored wujiCode as a plain number.
         */
        private int wujiCode;
        /**
         * UserActivity shows 1 as 男 and 0 as 女; any other value leaves its field blank.
         */
        private int gender;
        private String birthday;
        private String avatar;
        private String email;
        private String address;
        private String barcodepath;
        private int status;
        private String replyMessage;
        private String ordinary;
        private String hospital;
        private int approvestate;
        /**
         * UserActivity sends the stored token in the "token" header of the avatar upload.
         */
        private String token;

        public long getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public int getWujiCode() {
            return wujiCode;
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

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }

        public String getBarcodepath() {
            return barcodepath;
        }

        public int getStatus() {
            return status;
        }

        public String getReplyMessage() {
            return replyMessage;
        }

        public String getOrdinary() {
            return ordinary;
        }

        public String getHospital() {
            return hospital;
        }

        public int getApprovestate() {
            return approvestate;
        }

        public String getToken() {
            return token;
        }
    }
}
