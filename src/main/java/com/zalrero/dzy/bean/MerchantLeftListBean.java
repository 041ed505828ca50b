/*
 * Holds one entry of a category list: a name and id as text, plus flags and levels used for a
 * nested display. The Javadoc shows snake_case sample keys, but the fields are camelCase and no
 * annotation here links the two. The int fields default to 0 and the booleans to false.
 */
package com.zalrero.dzy.bean;

public class MerchantLeftListBean {

    /**
     * gc_name : 休闲零食
     * gc_id : 132
     * isfa_ther : 0
     * type :
     * api :
     */

    private String gcName;
    private String gcId;
    /**
     * The isFather()/setFather pair exposes a JavaBeans property named father, not isFather.
     */
    private boolean isFather;
    private String type;
    private String api;
    /**
     * level, levelTwo and state are primitives that start at 0, so an unset value cannot be told
     * apart from an explicit 0.
     */
    private int level;
    /**
     * Read through isHidden() and written through setHidden, so accessor-based introspection names
     * the property hidden.
     */
    private boolean isHidden;
    private int levelTwo;
    private int state;//这是二级的

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getLevelTwo() {
        return levelTwo;
    }

    public void setLevelTwo(int levelTwo) {
        this.levelTwo = levelTwo;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isFather() {
        return isFather;
    }

    public void setFather(boolean father) {
        isFather = father;
    }

    public String getGcId() {
        return gcId;
    }

    public void setGcId(String gcId) {
        this.gcId = gcId;
    }



    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getGcName() {
        return gcName;
    }

    public void setGcName(String gcName) {
        this.gcName = gcName;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }




}
