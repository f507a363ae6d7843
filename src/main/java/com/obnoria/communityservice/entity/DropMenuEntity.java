/*
 * Pairs a menu entry's display name with a checked flag. The two-argument constructor takes the
 * name first and the flag second; the no-argument one leaves the name null and the flag false.
 */
package com.obnoria.communityservice.entity;

public class DropMenuEntity {
    private boolean isCheck;
    private String menuName;

    public DropMenuEntity(){}
    public DropMenuEntity(String menuName,boolean isCheck){
        this.isCheck=isCheck;
        this.menuName=menuName;
    }
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }
}
