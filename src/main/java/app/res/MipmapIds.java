/*
 * Holds two named int identifiers, 2131623936 and 2131623937, as mutable static fields.
 */
package app.res;

public abstract class MipmapIds {
    public static int ic_launcher = 2131623936;
    public static int ic_notification = 2131623937;
}
