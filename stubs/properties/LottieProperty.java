// Lottie's renamed LottieProperty keys for a transform's value callbacks; they are the served library's keys.
package properties;

import android.graphics.PointF;

import com.airbnb.lottie.value.ScaleXY;

public interface LottieProperty {
    PointF ANCHOR_POINT = com.airbnb.lottie.LottieProperty.TRANSFORM_ANCHOR_POINT;
    PointF POSITION = com.airbnb.lottie.LottieProperty.TRANSFORM_POSITION;
    ScaleXY SCALE = com.airbnb.lottie.LottieProperty.TRANSFORM_SCALE;
    Float ROTATION = com.airbnb.lottie.LottieProperty.TRANSFORM_ROTATION;
    Integer OPACITY = com.airbnb.lottie.LottieProperty.TRANSFORM_OPACITY;
    Float START_OPACITY = com.airbnb.lottie.LottieProperty.TRANSFORM_START_OPACITY;
    Float END_OPACITY = com.airbnb.lottie.LottieProperty.TRANSFORM_END_OPACITY;
    Float SKEW = com.airbnb.lottie.LottieProperty.TRANSFORM_SKEW;
    Float SKEW_ANGLE = com.airbnb.lottie.LottieProperty.TRANSFORM_SKEW_ANGLE;
}
