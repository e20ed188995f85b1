/*
 * Three filters deciding which synthesized members are included.
 */
package app.render;

public enum SynthesizedFilterMode {
    ALL,
    ONLY_NON_SYNTHESIZED,
    NONE
}
