/*
 * A Descriptor holding a fixed text set at construction and returned by getText.
 */
package se.zalvivex.prti1516;

import se.zalvivex.explorer.Descriptor;

public class TextReport extends Descriptor
{
    private final String text;

    TextReport(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }
}
