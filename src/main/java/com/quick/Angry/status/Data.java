/*
 * Holds one image resource id, set once through the package-private constructor.
 */
package com.quick.Angry.status;

public class Data {
    public int imageId;

    Data(int imageId){
        this.imageId=imageId;
    }
}
