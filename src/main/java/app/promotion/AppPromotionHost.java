/*
 * Empty marker interface; the controller casts its host to AppInfoProvider before use.
 */
package app.promotion;

public interface AppPromotionHost {
}
