/*
 * Holds the path suffix of the technician GraphQL endpoint as a constant.
 */
package com.zalrero.technician_app.network

object GraphQLConst {
    const val GRAPHQL_SUFFIX = "/rw/technician/graphql"
}
