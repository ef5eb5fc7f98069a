package it.evrinex.custom;

/**
 * An activity or fragment that can switch its content to fullscreen.
 */
public interface FullscreenController {

	boolean isFullscreen();

	void setFullscreen(boolean fullscreen);

	void setImmersiveFullscreen(boolean fullscreen);
}
