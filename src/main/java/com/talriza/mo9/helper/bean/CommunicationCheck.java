/*
 * Groups an int flag, two Object-typed values and two nested records into one result object.
 * DingdanBean holds five fields, including orderid and yuchongzhi. SenfenBean holds fourteen,
 * including iccid, its own yuchongzhi and the tc field, which carries a TcBean of seven String
 * fields. All three nested classes are static and declare no constructor, so each is created empty
 * on its own and filled through setters. Only the outer class overrides toString.
 */
package com.talriza.mo9.helper.bean;

public class CommunicationCheck {

    /**
     * Both attribution and msg are declared Object, so they hold null or whatever type is
     * assigned; read them with an instanceof check before casting.
     */
    private Object attribution;
    private DingdanBean dingdan;
    /**
     * An int, so it reads 0 until set, and that default cannot be told apart from an explicitly
     * stored 0.
     */
    private int flg;
    private Object msg;
    private SenfenBean senfen;

    public Object getAttribution() {
        return attribution;
    }

    public void setAttribution(Object attribution) {
        this.attribution = attribution;
    }

    public DingdanBean getDingdan() {
        return dingdan;
    }

    public void setDingdan(DingdanBean dingdan) {
        this.dingdan = dingdan;
    }

    public int getFlg() {
        return flg;
    }

    public void setFlg(int flg) {
        this.flg = flg;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public SenfenBean getSenfen() {
        return senfen;
    }

    public void setSenfen(SenfenBean senfen) {
        this.senfen = senfen;
    }

    @Override
    public String toString() {
        // DingdanBean and SenfenBean do not override toString, so their parts of this string show
        // Object's default class name and hash code rather than their field values.
        return "CommunicationCheck{" +
                "attribution=" + attribution +
                ", dingdan=" + dingdan +
                ", flg=" + flg +
                ", msg=" + msg +
                ", senfen=" + senfen +
                '}';
    }

    /**
     * Static nested class, so it is created with new CommunicationCheck.DingdanBean() and needs no
     * outer object.
     */
    public static class DingdanBean {
        private Object createdon;
        private String id;
        private String orderid;
        /**
         * Declared Object, unlike the String tel in SenfenBean, so the two tel values cannot be
         * compared or copied directly without a type check.
         */
        private Object tel;
        /**
         * A double, so decimal amounts are stored as binary approximations and may print with
         * extra digits unless formatted.
         */
        private double yuchongzhi;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Object getCreatedon() {
            return createdon;
        }

        public void setCreatedon(Object createdon) {
            this.createdon = createdon;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public Object getTel() {
            return tel;
        }

        public void setTel(Object tel) {
            this.tel = tel;
        }

        public double getYuchongzhi() {
            return yuchongzhi;
        }

        public void setYuchongzhi(double yuchongzhi) {
            this.yuchongzhi = yuchongzhi;
        }
    }

    /**
     * Fourteen fields are set one by one. The numbered fields custcertificate1 and 2 and fileurl1
     * to 3 are separate slots with no list behind them, so another slot means another field and
     * accessor pair.
     */
    public static class SenfenBean {
        private String contacttel;
        private String custaddress;
        private String custcertificate1;
        private String custcertificate2;
        private String custname;
        private String custnum;
        private String custoffice;
        private String fileurl1;
        private String fileurl2;
        private String fileurl3;
        private String iccid;
        /**
         * Stays null until setTc is called, so a chained read such as getTc().getPackid() needs a
         * null check first.
         */
        private TcBean tc;
        private String tel;
        /**
         * Same name and type as DingdanBean.yuchongzhi, but the two are independent fields, and
         * nothing in the code keeps them in step.
         */
        private double yuchongzhi;

        public String getContacttel() {
            return contacttel;
        }

        public void setContacttel(String contacttel) {
            this.contacttel = contacttel;
        }

        public String getCustaddress() {
            return custaddress;
        }

        public void setCustaddress(String custaddress) {
            this.custaddress = custaddress;
        }

        public String getCustcertificate1() {
            return custcertificate1;
        }

        public void setCustcertificate1(String custcertificate1) {
            this.custcertificate1 = custcertificate1;
        }

        public String getCustcertificate2() {
            return custcertificate2;
        }

        public void setCustcertificate2(String custcertificate2) {
            this.custcertificate2 = custcertificate2;
        }

        public String getCustname() {
            return custname;
        }

        public void setCustname(String custname) {
            this.custname = custname;
        }

        public String getCustnum() {
            return custnum;
        }

        public void setCustnum(String custnum) {
            this.custnum = custnum;
        }

        public String getCustoffice() {
            return custoffice;
        }

        public void setCustoffice(String custoffice) {
            this.custoffice = custoffice;
        }

        public String getFileurl1() {
            return fileurl1;
        }

        public void setFileurl1(String fileurl1) {
            this.fileurl1 = fileurl1;
        }

        public String getFileurl2() {
            return fileurl2;
        }

        public void setFileurl2(String fileurl2) {
            this.fileurl2 = fileurl2;
        }

        public String getFileurl3() {
            return fileurl3;
        }

        public void setFileurl3(String fileurl3) {
            this.fileurl3 = fileurl3;
        }

        public String getIccid() {
            return iccid;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public TcBean getTc() {
            return tc;
        }

        public void setTc(TcBean tc) {
            this.tc = tc;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public double getYuchongzhi() {
            return yuchongzhi;
        }

        public void setYuchongzhi(double yuchongzhi) {
            this.yuchongzhi = yuchongzhi;
        }

        /**
         * Nested one level deeper, so its full name is CommunicationCheck.SenfenBean.TcBean. Every
         * field is a String, including feiyong, so numeric use requires parsing.
         */
        public static class TcBean {
            private String duanxin;
            private String feiyong;
            private String laidian;
            private String liuliang;
            private String packid;
            private String packname;
            private String yuyin;

            public String getDuanxin() {
                return duanxin;
            }

            public void setDuanxin(String duanxin) {
                this.duanxin = duanxin;
            }

            public String getFeiyong() {
                return feiyong;
            }

            public void setFeiyong(String feiyong) {
                this.feiyong = feiyong;
            }

            public String getLaidian() {
                return laidian;
            }

            public void setLaidian(String laidian) {
                this.laidian = laidian;
            }

            public String getLiuliang() {
                return liuliang;
            }

            public void setLiuliang(String liuliang) {
                this.liuliang = liuliang;
            }

            public String getPackid() {
                return packid;
            }

            public void setPackid(String packid) {
                this.packid = packid;
            }

            public String getPackname() {
                return packname;
            }

            public void setPackname(String packname) {
                this.packname = packname;
            }

            public String getYuyin() {
                return yuyin;
            }

            public void setYuyin(String yuyin) {
                this.yuyin = yuyin;
            }
        }
    }
}
