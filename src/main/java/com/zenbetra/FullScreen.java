package com.zenbetra;

/**
 * Marks a screen that paints the whole canvas itself, so MultiPageScreen draws no header on it.
 */
public interface FullScreen
{
}
