/*
 * Empty common base that gives the ROM check classes the RomCheckable type.
 */
package device.rom;

public class RomBase implements RomCheckable {
}
