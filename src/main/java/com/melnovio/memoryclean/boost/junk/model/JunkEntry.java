/*
 * A final, serializable BaseJunk subtype that adds no members of its own.
 */
package com.melnovio.memoryclean.boost.junk.model;

import java.io.Serializable;

public final class JunkEntry extends BaseJunk implements Serializable {

}
