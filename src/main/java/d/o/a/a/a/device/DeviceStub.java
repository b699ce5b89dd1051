/*
 * Empty final class with no fields or methods.
 */
package d.o.a.a.a.device;

public final class DeviceStub {
}
