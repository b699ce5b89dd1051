/*
 * Marker interface with no methods, implemented by the ROM checks through RomBase.
 */
package device.rom;

public interface RomCheckable {
}
