package norvanex.hla.controller.gui;

/**
 * Source of a tool tip text.
 */
public interface ToolTipTextSource {

	/**
	 * Text shown as the tool tip for the implementing source.
	 */
	String getToolTipText();

}
