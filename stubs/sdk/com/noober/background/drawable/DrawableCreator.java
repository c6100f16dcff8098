// Stand-in for BackgroundLibrary's DrawableCreator (not on Maven Central): builds a rounded shape drawable with a solid or gradient fill.
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableCreator {

    public static class Builder {

        private final GradientDrawable drawable = new GradientDrawable();

        public Builder setCornersRadius(int cornersRadius) {
            drawable.setCornerRadius(cornersRadius);
            return this;
        }

        public Builder setSolidColor(int solidColor) {
            drawable.setColor(solidColor);
            return this;
        }

        /** A left-to-right gradient. */
        public Builder setGradientColor(int startColor, int endColor) {
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(new int[]{startColor, endColor});
            return this;
        }

        /** The radius a radial gradient would have. */
        public Builder setGradientRadius(float gradientRadius) {
            drawable.setGradientRadius(gradientRadius);
            return this;
        }

        public Drawable build() {
            return drawable;
        }
    }
}
