package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.ServiceException

/**
 * Base of every exception that the Redshift Data API answers with.
 */
public open class RedshiftDataException : ServiceException {
    /**
     * The exceptions here call this form with their builder's message, which may be null.
     */
    public constructor(message: String?) : super(message)

    public constructor(message: String?, cause: Throwable?) : super(message, cause)
}
