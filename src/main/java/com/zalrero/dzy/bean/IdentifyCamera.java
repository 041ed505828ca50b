/*
 * Plain holder for four text values with matching getters and setters and no checks; each field is
 * null until set.
 */
package com.zalrero.dzy.bean;

/**
 * Business licence fields read from a photo, as text.
 */
public class IdentifyCamera {
    private String name;
    private String person;
    /**
     * As a String it keeps every character as given, including leading zeros an int would drop.
     */
    private String regNum;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getRegNum() {
        return regNum;
    }

    public void setRegNum(String regNum) {
        this.regNum = regNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
