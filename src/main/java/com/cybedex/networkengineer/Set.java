/*
 * Holds one entry's id, name, image id and description, set once in the constructor and only read
 * through the getters.
 */
package com.cybedex.networkengineer;

public class Set {
    private int setId;
    private int imageId;
    private String strName;
    private String strDescribe;

    /**
     * Arguments come in the order id, name, image id, description, which differs from the order
     * the fields are declared in.
     */
    public Set(int setId,String strName,int imageId,String strDescribe){
        this.setId=setId;
        this.strName=strName;
        this.imageId=imageId;
        this.strDescribe=strDescribe;
    }

    public int getSetId(){
        return setId;
    }
    public String getName(){
        return strName;
    }
    public String getDescribe(){
        return strDescribe;
    }
    public int getImageId(){
        return imageId;
    }
}
