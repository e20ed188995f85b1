/*
 * Three choices for rendering the override and open modifiers.
 */
package app.render;

public enum ModifierRenderMode {
    RENDER_OVERRIDE,
    RENDER_OPEN,
    RENDER_OPEN_OVERRIDE
}
