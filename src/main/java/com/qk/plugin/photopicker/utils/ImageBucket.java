package com.qk.plugin.photopicker.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One album of the device: its name and its pictures.
 */
public final class ImageBucket
{
  public String bucketName;
  public List<ImageItem> imageList = new ArrayList<>();
}
