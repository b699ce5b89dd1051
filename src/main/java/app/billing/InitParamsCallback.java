package app.billing;

public interface InitParamsCallback {
}
