/*
 * Holds a width and height pair that cannot change after construction, and compares and hashes it
 * by both dimensions. Static helpers convert Camera1 Camera.Size lists and android.util.Size
 * arrays into this type. Null input yields an empty result rather than null.
 */
package com.kwai.litecamerasdk.utils;

import android.hardware.Camera;

import java.util.LinkedList;
import java.util.List;

public class Size{
    private int width;
    private int height;
    /**
     * Shared 0x0 instance. Because equals compares values, any new Size(0,0) also equals it.
     */
    public static final Size SIZE_ZERO = new Size(0,0);
    public Size(int width,int height){
        this.width = width;
        this.height = height;
    }
    public int getWidth() {
        return width;
    }
    public int getHeight() {
        return height;
    }

    /**
     * Returns a new LinkedList in the source order, so callers can always iterate the result.
     */
    public static List<Size> listFromCameraSize(List<Camera.Size> sizeList){
        List<Size> result = new LinkedList<>();
        if(sizeList!=null) {
            for (Camera.Size size : sizeList) {
                result.add(new Size(size.width, size.height));
            }
        }
        return result;
    }

    public static Size[] arrayFromCameraSize(List<Camera.Size> sizeList){
        // A null list gives a zero-length array, not null.
        if(sizeList==null) return new Size[0];
        Size[] result = new Size[sizeList.size()];
        for(int i=0;i<sizeList.size();++i){
            result[i]=new Size(sizeList.get(i).width,sizeList.get(i).height);
        }
        return result;
    }

    public static Size[] arrayFromAndroidSize(android.util.Size[] sizeList){
        // A null array gives a zero-length array. Otherwise element i maps to element i.
        if(sizeList==null) return new Size[0];
        Size[] result = new Size[sizeList.length];
        for(int i=0;i<sizeList.length;++i){
            result[i]=new Size(sizeList[i].getWidth(),sizeList[i].getHeight());
        }
        return result;
    }
    @Override
    public boolean equals(Object obj){
        // instanceof is false for null, so equals(null) returns false without a null check.
        if (!(obj instanceof Size))
            return false;
        Size size = (Size) obj;
        return (width==size.width) && (height == size.height);
    }

    @Override
    public int hashCode() {
        // For example, 1280x720 gives 1280*32713+720 = 41873360. Equal sizes always hash equally.
        return width * 32713 + height;
    }

    @Override
    public String toString(){
        // Renders as width*height, for example "1280*720".
        return getWidth() + "*" + getHeight();
    }

    /**
     * Null-tolerant comparison: two nulls count as equal, and exactly one null does not.
     */
    public static boolean isEquals(Size size1,Size size2){
        if(size1==null && size2==null) return true;
        if(size1==null || size2==null) return false;
        if(size1.getWidth()!=size2.getWidth()) return false;
        if(size1.getHeight()!=size2.getHeight()) return false;
        return true;
    }
}
