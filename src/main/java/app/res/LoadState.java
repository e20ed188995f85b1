/*
 * Three states, in ordinal order LOADING_DVRY_GROUP, NO, then YES.
 */
package app.res;

public enum LoadState {
    LOADING_DVRY_GROUP, NO, YES
}
