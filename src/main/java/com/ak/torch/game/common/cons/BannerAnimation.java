package com.ak.torch.game.common.cons;

/**
 * How a banner comes on screen.
 */
public enum BannerAnimation {
    /**
     * Passed to the banner loader's selectAnimation.
     */
    NONE, FADE, SLIDE
}
