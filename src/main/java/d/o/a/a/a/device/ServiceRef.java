/*
 * Empty class whose instances ServiceBinderConnection accepts but never reads.
 */
package d.o.a.a.a.device;

public class ServiceRef {
}
