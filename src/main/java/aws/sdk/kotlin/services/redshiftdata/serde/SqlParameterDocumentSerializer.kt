/*
 * Writes one SqlParameter as a JSON object with a "name" and a "value" field. It declares a
 * descriptor for each key, registers both in an object descriptor, then writes the two values
 * between beginStruct and endStruct.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

internal fun serializeSqlParameterDocument(serializer: aws.smithy.kotlin.runtime.serde.Serializer, input: aws.sdk.kotlin.services.redshiftdata.model.SqlParameter) {
    val nameDescriptor = aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor(aws.smithy.kotlin.runtime.serde.SerialKind.String, aws.smithy.kotlin.runtime.serde.json.JsonSerialName("name"))
    val valueDescriptor = aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor(aws.smithy.kotlin.runtime.serde.SerialKind.String, aws.smithy.kotlin.runtime.serde.json.JsonSerialName("value"))
    val objDescriptor = aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor.build {
        field(nameDescriptor)
        field(valueDescriptor)
    }
    // The descriptors passed to field are the same objects registered in objDescriptor. The fields
    // are written in the order of these calls.
    serializer.beginStruct(objDescriptor).apply {
        field(nameDescriptor, input.name)
        field(valueDescriptor, input.value)
    }
    .endStruct()
}
