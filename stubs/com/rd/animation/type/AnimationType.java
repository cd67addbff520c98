// Stand-in for PageIndicatorView's AnimationType (com.romandanylyk:pageindicatorview is not served by any registry).
package com.rd.animation.type;

public enum AnimationType {
    SLIDE
}
