/*
 * Gives each filter preset's display name a constant that aliases its generated string resource
 * id, eleven in all.
 */
package app.filter.core;

import com.beltetra.textonphoto.R;

/**
 * String ids of the named filter presets, in the order FilterLoadTask builds them.
 */
public class FilterStrings {

    /**
     * Values are resource ids, not text; the shown name is read through a Context or Resources
     * with getString.
     */
    public static final int clarendon = R.string.clarendon;
    public static final int oldman = R.string.oldman;
    public static final int mars = R.string.mars;
    public static final int rise = R.string.rise;
    public static final int april = R.string.april;
    public static final int amazon = R.string.amazon;
    public static final int haan = R.string.haan;
    public static final int adele = R.string.adele;
    public static final int cruz = R.string.cruz;
    public static final int metropolis = R.string.metropolis;
    public static final int audrey = R.string.audrey;
}
