package com.galvivo.request.net.data;

/**
 * The user's like of a drama: the same fields as a favorite entry.
 */
public class DramaUserLikesBean extends DramaUserFavoriteBean {
}
