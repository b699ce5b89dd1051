package ad.mediation.controller;

public interface AdProviderFactory {
}
