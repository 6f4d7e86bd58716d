/*
 * Holds a file path and a file name for one home picture.
 */
package com.zenmelia.eorder.model;

import java.io.Serializable;

public class HomeBunner implements Serializable {
    public String FilePath;//路径
    public String FileName;//图片
}
