package com.pritera.txwjdoctor.bean;

/**
 * The home figures: data.friend is the patient count, data.money the income.
 */
public class Mainamount {
    private Amount data;

    public Amount getData() {
        return data;
    }

    public static class Amount {
        private int friend;
        private int money;

        public int getFriend() {
            return friend;
        }

        public int getMoney() {
            return money;
        }
    }
}
