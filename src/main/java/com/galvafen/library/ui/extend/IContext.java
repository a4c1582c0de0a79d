/*
 * Exposes the application context, with the BaseContext subtype chosen by the caller.
 */
package com.galvafen.library.ui.extend;

import com.galvafen.library.BaseContext;

public interface IContext {

	<T extends BaseContext> T getAppContext();

}
