package com.cylara.news;

/**
 * Three constants: a control and two horizontal carousel variants, one adding a thumbnail.
 */
public enum VideoCarouselAbTest {
    CONTROL,
    VARIANT_HORIZONTAL_CAROUSEL,
    VARIANT_HORIZONTAL_CAROUSEL_THUMBNAIL
}
