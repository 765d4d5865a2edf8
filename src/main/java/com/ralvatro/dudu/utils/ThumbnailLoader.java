/*
 * Background task for WeChatShare. It fetches the share image with Universal Image Loader, sized
 * toward a 96 by 160 target, and compresses it to bytes with ImageUtils. It then posts the byte
 * array as msg.obj to the given handler, which sends the WeChat request. If loading or compressing
 * throws, the error is logged and no message is posted, so nothing is shared.
 */
package com.ralvatro.dudu.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

class ThumbnailLoader implements Runnable{

    private WeChatShare owner;

    final String imageUrl;
    final Handler resultHandler;


    ThumbnailLoader(WeChatShare owner,final String imageUrl, final Handler resultHandler){
        this.owner = owner;
        this.imageUrl = imageUrl;
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        ImageSize targetSize = new ImageSize(96, 160);
        try {
            // loadImageSync blocks until the image is loaded, which is why this runs on its own
            // thread instead of the caller's.
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(
                    imageUrl, targetSize);
            Message msg = new Message();
            msg.obj = ImageUtils.compressBitmapToBytes(bitmap, 10);
            resultHandler.sendMessage(msg);
        } catch (Exception e) {
            Log.e("WXshare", "" + e.getMessage());
        }
    }
}
