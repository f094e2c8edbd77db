// Replacement for the SmartRefreshLayout library's RefreshLayout interface, under the name the
// app's code calls it by (no published version has it).
package ef475;

public interface gM5_2 {
}
