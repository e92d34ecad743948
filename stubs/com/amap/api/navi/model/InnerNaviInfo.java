/*
 * Stand-in for the AMap SDK (navigation, com.amap.api.navi.model.InnerNaviInfo): the guidance state
 * shown by the next-turn panels. The real SDK's navigation engine loads native libraries, which
 * don't load here.
 */
package com.amap.api.navi.model;

public class InnerNaviInfo {
    private final int curStepRetainDistance;
    private final String nextRoadName;
    private final int pathRetainTime;
    private final int pathRetainDistance;
    private final int iconType;
    private final byte[] iconData;

    /**
     * Distances in metres, time in seconds; iconData is an encoded image of the next turn, or null
     * to use the icon of iconType.
     */
    public InnerNaviInfo(int curStepRetainDistance, String nextRoadName, int pathRetainTime,
                         int pathRetainDistance, int iconType, byte[] iconData) {
        this.curStepRetainDistance = curStepRetainDistance;
        this.nextRoadName = nextRoadName;
        this.pathRetainTime = pathRetainTime;
        this.pathRetainDistance = pathRetainDistance;
        this.iconType = iconType;
        this.iconData = iconData;
    }

    public int getCurStepRetainDistance() {
        return curStepRetainDistance;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }

    public int getPathRetainTime() {
        return pathRetainTime;
    }

    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    public int getIconType() {
        return iconType;
    }

    public byte[] getIconData() {
        return iconData;
    }
}
