package com.melnovio.memoryclean.boost.junk.model;

import java.io.Serializable;

public final class JunkPlaceholder extends BaseJunk implements Serializable {

}
