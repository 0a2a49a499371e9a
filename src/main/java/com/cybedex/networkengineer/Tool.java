/*
 * Holds a tool's id, name, image id and description, set once in the constructor and only read
 * afterward, since the class has getters but no setters.
 */
package com.cybedex.networkengineer;

public class Tool {

    private int toolId;
    private String strName;
    private int imageId;
    private String strDescribe;

    /**
     * Stores each argument as given, without checks, so a null name or description comes back as
     * null.
     */
    public Tool(int toolId, String strName, int imageId, String strDescribe) {
        this.toolId = toolId;
        this.strName = strName;
        this.imageId = imageId;
        this.strDescribe = strDescribe;
    }

    public int getToolId() {
        return toolId;
    }

    public String getName() {
        return strName;
    }

    public String getDescribe() {
        return strDescribe;
    }

    public int getImageId() {
        return imageId;
    }
}
