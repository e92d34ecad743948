package com.talriza.mo9.helper.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The watch's phone book. Contacts travel as {"contacts": [...]} when uploaded and as a plain list
 * when read back.
 */
public class UpContactBean {

    /**
     * flag: 0 normal, 1 SOS (from the server); 2 synced, 3 selected, 4 unselected (screen state).
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ContactsListBean {
        private int flag;
        private String name;
        private String tel;
        private String sortLetters;

        public ContactsListBean() {
        }

        public ContactsListBean(int flag, String name, String tel, String sortLetters) {
            this.flag = flag;
            this.name = name;
            this.tel = tel;
            this.sortLetters = sortLetters;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }
    }
}
