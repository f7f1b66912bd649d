package tw.beldenix.member;

import com.getcapacitor.Plugin;
import com.getcapacitor.annotation.CapacitorPlugin;

// Registered by MainActivity so that the page finds the TaobaoImport plugin; it has no methods yet.
@CapacitorPlugin(name = "TaobaoImport")
public class TaobaoImportPlugin extends Plugin {}
