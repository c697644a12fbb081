package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * Stand-in for the BGAQRCode ZXing scanner view named in activity_scancode.xml: the plain
 * QRCodeView stand-in (see there; tests deliver a scan with deliverResult(String)).
 */
public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
