/*
 * An empty public class that declares no fields or methods.
 */
package app.guide.antikill;

public class AntiKilledGuideInfo {
}
