/*
 * Stand-in for com.sun.java.swing.plaf.windows.WindowsSliderUI, the slider delegate of the
 * Windows look and feel, which only Windows JDKs ship. It lets SliderGauge and
 * SliderGaugeWindowsUI compile elsewhere: it is the plain javax.swing.plaf.basic.BasicSliderUI
 * with the (JSlider) constructor. On a Windows JDK the JDK's own class is the one loaded.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * Unlike the JDK class, this declares no createUI, so calls get BasicSliderUI's.
 */
public class WindowsSliderUI extends BasicSliderUI
{
    public WindowsSliderUI(JSlider b)
    {
        super(b);
    }
}
