/*
 * Describes one contact entry with a name, tel, touxiang, a status, sort letters and a willDelete
 * flag. The three status constants step 0, 1, 2, each built from the one before. Every constructor
 * that omits status leaves it at 0, which equals STATUS_UNSELECTED. Equality and hashing cover
 * only name, tel and touxiang, so status, sortLetters and willDelete can change without affecting
 * set or map membership.
 */
package com.talriza.mo9.helper.bean;

public class ContactInfo {
    public static final int STATUS_UNSELECTED = 0;
    /**
     * Derived as 0 + 1 = 1, and STATUS_SYNCED as 1 + 1 = 2; inserting a new state means updating
     * every constant after it in the chain.
     */
    public static final int STATUS_SELECTED = STATUS_UNSELECTED + 1;
    public static final int STATUS_SYNCED = STATUS_SELECTED + 1;
    /**
     * These fields and willDelete have package access, so classes in the same package can write
     * them directly, bypassing the setters; only sortLetters is private.
     */
    String name;
    int status;
    String tel;
    private String sortLetters;
    String touxiang;
    boolean willDelete;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isWillDelete() {
        return willDelete;
    }

    public void setWillDelete(boolean willDelete) {
        this.willDelete = willDelete;
    }

    public ContactInfo() {
    }

    public ContactInfo(String name, String tel, String touxiang, boolean willDelete) {
        this.name = name;
        this.tel = tel;
        this.touxiang = touxiang;
        this.willDelete = willDelete;
    }

    public ContactInfo(String name, String tel, String touxiang, int status, boolean willDelete) {
        this.name = name;
        this.tel = tel;
        this.touxiang = touxiang;
        this.status = status;
        this.willDelete = willDelete;
    }

    /**
     * Argument order differs from the other constructors: sortLetters comes second, and status
     * comes before tel.
     */
    public ContactInfo(String name, String sortLetters, int status, String tel, String touxiang, boolean willDelete) {
        this.name = name;
        this.sortLetters = sortLetters;
        this.status = status;
        this.tel = tel;
        this.touxiang = touxiang;
        this.willDelete = willDelete;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContactInfo that = (ContactInfo) o;

        // Each field comparison treats two nulls as equal and a null against a non-null as
        // unequal.
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (tel != null ? !tel.equals(that.tel) : that.tel != null) return false;
        return !(touxiang != null ? !touxiang.equals(that.touxiang) : that.touxiang != null);

    }

    @Override
    public int hashCode() {
        // Null fields contribute 0. For example, name null, tel "a" and touxiang null gives 0,
        // then 31 * 0 + 97 = 97, then 31 * 97 + 0 = 3007.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (tel != null ? tel.hashCode() : 0);
        result = 31 * result + (touxiang != null ? touxiang.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints status and sortLetters but not willDelete.
        return "ContactInfo{" +
                "name='" + name + '\'' +
                ", tel='" + tel + '\'' +
                ", touxiang='" + touxiang + '\'' +
                ", status=" + status +
                ", sortLetters='" + sortLetters + '\'' +
                '}';
    }
}
