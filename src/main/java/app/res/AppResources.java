package app.res;

/**
 * One entry point to the resource-id holders: {@code AppResources.ViewIds.x},
 * {@code AppResources.StringResources.x} … read the fields of the holder of the same name in this
 * package, and the string ids are also members of AppResources itself ({@code AppResources.ok}).
 */
public abstract class AppResources extends app.res.StringResources {
    public abstract static class ViewIds extends app.res.ViewIds {}
    public abstract static class StringResources extends app.res.StringResources {}
    public abstract static class LayoutIds extends app.res.LayoutIds {}
    public abstract static class RawIds extends app.res.RawIds {}
    public abstract static class DrawableIds extends app.res.DrawableIds {}
    public abstract static class MipmapIds extends app.res.MipmapIds {}
    public abstract static class ColorRes extends app.res.ColorRes {}
    public abstract static class ResourceKeys extends app.res.ResourceKeys {}
}
