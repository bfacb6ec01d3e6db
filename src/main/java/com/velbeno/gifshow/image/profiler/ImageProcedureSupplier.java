/*
 * Gives access to a caller-owned map from request id to ImageProcedure.
 */
package com.velbeno.gifshow.image.profiler;

import java.util.Map;

public interface ImageProcedureSupplier {

    Map<String, ImageProcedure> get();
}
